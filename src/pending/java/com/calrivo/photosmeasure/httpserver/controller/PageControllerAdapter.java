package com.calrivo.photosmeasure.httpserver.controller;

import adapter.ControllerAdapter;
import adapter.Handler;

import http.HttpMethod;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mapping.HandlerMeta;
import mapping.PathPatterns;
import mapping.RequestMapping;

import support.MethodList;

public final class PageControllerAdapter extends ControllerAdapter {

    private PageController mHost = new PageController();
    private Map<RequestMapping, Handler> mMappingMap = new LinkedHashMap<>();

    public PageControllerAdapter() {

        RequestMapping requestMapping0 = new RequestMapping();
        PathPatterns pathPatterns0 = new PathPatterns();
        pathPatterns0.add("/");
        requestMapping0.paths = pathPatterns0;
                MethodList methodList0 = new MethodList();
        ((List) methodList0.values).add(HttpMethod.reverse("GET"));        
requestMapping0.methods = methodList0;
                HandlerMeta meta0 = new HandlerMeta();
        mMappingMap.put(requestMapping0, new PageControllerIndexHandler(mHost, requestMapping0, meta0, null));

    }

    @Override
    public Map<RequestMapping, Handler> getMappingMap() {
        return mMappingMap;
    }

    @Override
    public PageController getHost() {
        return mHost;
    }
}
