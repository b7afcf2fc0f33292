package com.calrivo.photosmeasure.httpserver.controller;

import adapter.MethodHandler;

import android.content.Context;
import android.text.TextUtils;

import error.MissingParamException;
import error.ParamParseException;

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

public final class FileManagerControllerLoginHandler extends MethodHandler {

    private Object mHost;

    public FileManagerControllerLoginHandler(Object host, RequestMapping requestMapping, HandlerMeta handlerMeta, HandlerExtras extras) {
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

        String account = request.getParameter("account");
        if(TextUtils.isEmpty(account)) throw new MissingParamException("account");
        String account_value;
        try {
            account_value = String.valueOf(account);
        } catch (Throwable e) {
            throw new ParamParseException(e);
        }
        String password = request.getParameter("password");
        if(TextUtils.isEmpty(password)) throw new MissingParamException("password");
        String password_value;
        try {
            password_value = String.valueOf(password);
        } catch (Throwable e) {
            throw new ParamParseException(e);
        }
                String login = ((FileManagerController) mHost).login(request,response, account_value, password_value);
        return new ObjectResult(true,login);
    }
}
