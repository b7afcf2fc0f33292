/*
 * Maps GET "/" to PageControllerIndexHandler, backed by one PageController that the adapter
 * creates and returns through getHost.
 */
package com.calrivo.photosmeasure.httpserver.controller;

import com.yanzhenjie.andserver.framework.handler.MappingAdapter;
import com.yanzhenjie.andserver.framework.handler.RequestHandler;

import com.yanzhenjie.andserver.http.HttpMethod;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.yanzhenjie.andserver.framework.mapping.Addition;
import com.yanzhenjie.andserver.framework.mapping.Path;
import com.yanzhenjie.andserver.framework.mapping.Mapping;

import com.yanzhenjie.andserver.framework.mapping.Method;

public final class PageControllerAdapter extends MappingAdapter {

    /**
     * The one controller instance, shared by the handler and getHost.
     */
    private PageController mHost = new PageController();
    private Map<Mapping, RequestHandler> mMappingMap = new LinkedHashMap<>();

    public PageControllerAdapter() {

        Mapping requestMapping0 = new Mapping();
        Path pathPatterns0 = new Path();
        // Only the root path is listed; unlike the file-manager routes, there is no trailing-slash
        // variant.
        pathPatterns0.addRule("/");
        requestMapping0.setPath(pathPatterns0);
                Method methodList0 = new Method();
        // Only GET on "/" matches.
        methodList0.addRule("GET");        
requestMapping0.setMethod(methodList0);
                Addition meta0 = new Addition();
        // The empty Addition and the null CrossOrigin give the handler no metadata and no
        // cross-origin settings.
        mMappingMap.put(requestMapping0, new PageControllerIndexHandler(mHost, requestMapping0, meta0, null));

    }

    @Override
    public Map<Mapping, RequestHandler> getMappingMap() {
        // The map is returned itself, not copied.
        return mMappingMap;
    }

    @Override
    public PageController getHost() {
        return mHost;
    }
}
