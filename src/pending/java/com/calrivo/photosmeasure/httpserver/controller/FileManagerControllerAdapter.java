package com.calrivo.photosmeasure.httpserver.controller;

import adapter.ControllerAdapter;
import adapter.Handler;

import http.HttpMethod;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mapping.ConsumesCondition;
import mapping.HandlerMeta;
import mapping.PathPatterns;
import mapping.RequestMapping;

import mediatype.MediaType;
import mediatype.MediaTypes;

import support.MethodList;

public final class FileManagerControllerAdapter extends ControllerAdapter {

    private FileManagerController mHost = new FileManagerController();
    private Map<RequestMapping, Handler> mMappingMap = new LinkedHashMap<>();

    public FileManagerControllerAdapter() {

        RequestMapping requestMapping0 = new RequestMapping();
        PathPatterns pathPatterns0 = new PathPatterns();
        pathPatterns0.add("/list");
pathPatterns0.add("/list/");
        requestMapping0.paths = pathPatterns0;
                MethodList methodList0 = new MethodList();
        ((List) methodList0.values).add(HttpMethod.reverse("GET"));        
requestMapping0.methods = methodList0;
                HandlerMeta meta0 = new HandlerMeta();
        mMappingMap.put(requestMapping0, new FileManagerControllerGetFileListHandler(mHost, requestMapping0, meta0, null));

        RequestMapping requestMapping1 = new RequestMapping();
        PathPatterns pathPatterns1 = new PathPatterns();
        pathPatterns1.add("/download/");
pathPatterns1.add("/download");
        requestMapping1.paths = pathPatterns1;
                MethodList methodList1 = new MethodList();
        ((List) methodList1.values).add(HttpMethod.reverse("GET"));        
requestMapping1.methods = methodList1;
                HandlerMeta meta1 = new HandlerMeta();
        mMappingMap.put(requestMapping1, new FileManagerControllerDownloadHandler(mHost, requestMapping1, meta1, null));

        RequestMapping requestMapping2 = new RequestMapping();
        PathPatterns pathPatterns2 = new PathPatterns();
        pathPatterns2.add("/login");
pathPatterns2.add("/login/");
        requestMapping2.paths = pathPatterns2;
                MethodList methodList2 = new MethodList();
        ((List) methodList2.values).add(HttpMethod.reverse("POST"));        
requestMapping2.methods = methodList2;
ConsumesCondition consumesCondition0 = new ConsumesCondition();
MediaType mediaType0 = MediaTypes.parse("application/json;charset=UTF-8");
ConsumesCondition.MediaItem mediaItem0 = new ConsumesCondition.MediaItem(mediaType0.type,mediaType0.subtype,mediaType0.charset);
consumesCondition0.items.add(mediaItem0);
requestMapping2.consumes = consumesCondition0;
                HandlerMeta meta2 = new HandlerMeta();
        mMappingMap.put(requestMapping2, new FileManagerControllerLoginHandler(mHost, requestMapping2, meta2, null));

        RequestMapping requestMapping3 = new RequestMapping();
        PathPatterns pathPatterns3 = new PathPatterns();
        pathPatterns3.add("/delete");
pathPatterns3.add("/delete/");
        requestMapping3.paths = pathPatterns3;
                MethodList methodList3 = new MethodList();
        ((List) methodList3.values).add(HttpMethod.reverse("POST"));        
requestMapping3.methods = methodList3;
                HandlerMeta meta3 = new HandlerMeta();
        mMappingMap.put(requestMapping3, new FileManagerControllerDeleteFileHandler(mHost, requestMapping3, meta3, null));

        RequestMapping requestMapping4 = new RequestMapping();
        PathPatterns pathPatterns4 = new PathPatterns();
        pathPatterns4.add("/upload");
pathPatterns4.add("/upload/");
        requestMapping4.paths = pathPatterns4;
                MethodList methodList4 = new MethodList();
        ((List) methodList4.values).add(HttpMethod.reverse("POST"));        
requestMapping4.methods = methodList4;
                HandlerMeta meta4 = new HandlerMeta();
        mMappingMap.put(requestMapping4, new FileManagerControllerUploadHandler(mHost, requestMapping4, meta4, null));

    }

    @Override
    public Map<RequestMapping, Handler> getMappingMap() {
        return mMappingMap;
    }

    @Override
    public FileManagerController getHost() {
        return mHost;
    }
}
