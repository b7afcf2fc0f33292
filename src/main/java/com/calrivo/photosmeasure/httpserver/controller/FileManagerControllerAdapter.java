/*
 * Routes file-manager requests to one shared FileManagerController. The constructor builds a
 * Mapping for each endpoint from path rules, an HTTP method rule and, for login, a consumed media
 * type. It pairs each Mapping with the handler that calls the matching controller method. The
 * framework reads these pairs through getMappingMap and the controller through getHost. Every
 * handler gets the same mHost, so any state the controller keeps is shared by all five endpoints.
 */
package com.calrivo.photosmeasure.httpserver.controller;

import com.yanzhenjie.andserver.framework.handler.MappingAdapter;
import com.yanzhenjie.andserver.framework.handler.RequestHandler;

import com.yanzhenjie.andserver.http.HttpMethod;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.yanzhenjie.andserver.framework.mapping.Mime;
import com.yanzhenjie.andserver.framework.mapping.Addition;
import com.yanzhenjie.andserver.framework.mapping.Path;
import com.yanzhenjie.andserver.framework.mapping.Mapping;


import com.yanzhenjie.andserver.framework.mapping.Method;

public final class FileManagerControllerAdapter extends MappingAdapter {

    /**
     * The single controller instance given to every handler below and returned by getHost.
     */
    private FileManagerController mHost = new FileManagerController();
    /**
     * LinkedHashMap keeps insertion order, so iteration yields list, download, login, delete,
     * upload.
     */
    private Map<Mapping, RequestHandler> mMappingMap = new LinkedHashMap<>();

    public FileManagerControllerAdapter() {

        Mapping requestMapping0 = new Mapping();
        Path pathPatterns0 = new Path();
        // Both the bare and the trailing-slash forms are listed, so "/list" and "/list/" reach the
        // same handler; every endpoint here follows this pattern.
        pathPatterns0.addRule("/list");
pathPatterns0.addRule("/list/");
        requestMapping0.setPath(pathPatterns0);
                Method methodList0 = new Method();
        // Only GET matches, so a POST to /list does not reach this handler.
        methodList0.addRule("GET");        
requestMapping0.setMethod(methodList0);
                Addition meta0 = new Addition();
        // The empty Addition and the null CrossOrigin give the handler no extra metadata and no
        // cross-origin settings.
        mMappingMap.put(requestMapping0, new FileManagerControllerGetFileListHandler(mHost, requestMapping0, meta0, null));

        Mapping requestMapping1 = new Mapping();
        Path pathPatterns1 = new Path();
        pathPatterns1.addRule("/download/");
pathPatterns1.addRule("/download");
        requestMapping1.setPath(pathPatterns1);
                Method methodList1 = new Method();
        // Download is GET-only, like list.
        methodList1.addRule("GET");        
requestMapping1.setMethod(methodList1);
                Addition meta1 = new Addition();
        mMappingMap.put(requestMapping1, new FileManagerControllerDownloadHandler(mHost, requestMapping1, meta1, null));

        Mapping requestMapping2 = new Mapping();
        Path pathPatterns2 = new Path();
        pathPatterns2.addRule("/login");
pathPatterns2.addRule("/login/");
        requestMapping2.setPath(pathPatterns2);
                Method methodList2 = new Method();
        methodList2.addRule("POST");        
requestMapping2.setMethod(methodList2);
Mime consumesCondition0 = new Mime();
// Login is the only mapping with a consume rule: the request's content type must match
// application/json with the UTF-8 charset.
consumesCondition0.addRule("application/json;charset=UTF-8");
requestMapping2.setConsume(consumesCondition0);
                Addition meta2 = new Addition();
        mMappingMap.put(requestMapping2, new FileManagerControllerLoginHandler(mHost, requestMapping2, meta2, null));

        Mapping requestMapping3 = new Mapping();
        Path pathPatterns3 = new Path();
        pathPatterns3.addRule("/delete");
pathPatterns3.addRule("/delete/");
        requestMapping3.setPath(pathPatterns3);
                Method methodList3 = new Method();
        // Delete and upload accept only POST, so a GET to /delete or /upload does not match either
        // mapping.
        methodList3.addRule("POST");        
requestMapping3.setMethod(methodList3);
                Addition meta3 = new Addition();
        mMappingMap.put(requestMapping3, new FileManagerControllerDeleteFileHandler(mHost, requestMapping3, meta3, null));

        Mapping requestMapping4 = new Mapping();
        Path pathPatterns4 = new Path();
        pathPatterns4.addRule("/upload");
pathPatterns4.addRule("/upload/");
        requestMapping4.setPath(pathPatterns4);
                Method methodList4 = new Method();
        methodList4.addRule("POST");        
requestMapping4.setMethod(methodList4);
                Addition meta4 = new Addition();
        mMappingMap.put(requestMapping4, new FileManagerControllerUploadHandler(mHost, requestMapping4, meta4, null));

    }

    @Override
    public Map<Mapping, RequestHandler> getMappingMap() {
        // Returns the field itself, not a copy, so callers see and share the same entries.
        return mMappingMap;
    }

    @Override
    public FileManagerController getHost() {
        return mHost;
    }
}
