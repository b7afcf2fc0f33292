package com.calrivo.photosmeasure.httpserver.controller;

import adapter.MethodHandler;

import android.content.Context;
import android.text.TextUtils;

import error.MissingParamException;
import error.ParamParseException;

import extras.HandlerExtras;

import framework.MessageConverter;

import http.HttpMethod;
import http.ResponseBody;
import http.ServerRequest;
import http.ServerResponse;

import mapping.HandlerMeta;
import mapping.RequestMapping;

import multipart.MultipartRequest;
import multipart.UploadFile;

import result.HandleResult;
import result.ObjectResult;

public final class FileManagerControllerUploadHandler extends MethodHandler {

    private Object mHost;

    public FileManagerControllerUploadHandler(Object host, RequestMapping requestMapping, HandlerMeta handlerMeta, HandlerExtras extras) {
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

        String path = request.getParameter("path");
        if(TextUtils.isEmpty(path)) throw new MissingParamException("path");
        String path_value;
        try {
            path_value = String.valueOf(path);
        } catch (Throwable e) {
            throw new ParamParseException(e);
        }
        UploadFile files_value = multipartRequest != null ? multipartRequest.getFile("files[]") : null;
        if(files_value == null) throw new MissingParamException("files[]");
                ResponseBody body = ((FileManagerController) mHost).upload(response, path_value, files_value);
        return new ObjectResult(true,body);
    }
}
