package com.calrivo.photosmeasure.httpserver.controller;

import adapter.MethodHandler;

import android.content.Context;

import extras.HandlerExtras;

import framework.MessageConverter;

import http.HttpMethod;
import http.ServerRequest;
import http.ServerResponse;

import mapping.HandlerMeta;
import mapping.RequestMapping;

import multipart.MultipartRequest;

import result.HandleResult;
import result.ObjectResult;

public final class PageControllerIndexHandler extends MethodHandler {

    private Object mHost;

    public PageControllerIndexHandler(Object host, RequestMapping requestMapping, HandlerMeta handlerMeta, HandlerExtras extras) {
        super(host, requestMapping, handlerMeta, extras);
        this.mHost = host;
    }

    @Override
    public HandleResult onHandle(ServerRequest request, ServerResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String servletPath = request.getPath();
        HttpMethod httpMethod = request.getMethod();
        Object converterAttribute = request.getAttribute("http.message.converter");
        MessageConverter converter = null;
        if (converterAttribute != null && converterAttribute instanceof MessageConverter) {
            converter = (MessageConverter) converterAttribute;
        }
        MultipartRequest multipartRequest = null;
        if (request instanceof MultipartRequest) {
            multipartRequest = (MultipartRequest) request;
        }
        if (httpMethod.allowBody()) {
            request.parseBody();
        }
        getPathVariable(servletPath);

                String indexHtml = ((PageController) mHost).index();
        return new ObjectResult(false,indexHtml);
    }
}
