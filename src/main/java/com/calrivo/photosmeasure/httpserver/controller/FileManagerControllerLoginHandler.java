/*
 * Serves the login endpoint. It collects the request's context, method, converter and multipart
 * form, then requires non-empty "account" and "password" parameters. Both values go, with the
 * request and the response, to FileManagerController.login. The String it returns is wrapped in an
 * ObjectView flagged true and sent as REST output. Account is checked before password, so a
 * request missing both reports only "account".
 */
package com.calrivo.photosmeasure.httpserver.controller;

import com.yanzhenjie.andserver.framework.handler.MappingHandler;

import android.content.Context;
import android.text.TextUtils;

import com.yanzhenjie.andserver.error.ParamMissingException;
import com.yanzhenjie.andserver.error.ParamValidateException;

import com.yanzhenjie.andserver.framework.cross.CrossOrigin;

import com.yanzhenjie.andserver.framework.MessageConverter;

import com.yanzhenjie.andserver.http.HttpMethod;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;

import com.yanzhenjie.andserver.framework.mapping.Addition;
import com.yanzhenjie.andserver.framework.mapping.Mapping;

import com.yanzhenjie.andserver.http.multipart.MultipartRequest;

import com.yanzhenjie.andserver.framework.view.View;
import com.yanzhenjie.andserver.framework.view.ObjectView;

public final class FileManagerControllerLoginHandler extends MappingHandler {

    /**
     * Kept as Object and cast to FileManagerController when called; the adapter always supplies
     * its FileManagerController.
     */
    private Object mHost;

    public FileManagerControllerLoginHandler(Object host, Mapping requestMapping, Addition handlerMeta, CrossOrigin extras) {
        super(host, requestMapping, handlerMeta, extras);
        this.mHost = host;
    }

    @Override
    public View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        // The "android.context" attribute is cast without a type check.
        Context context = (Context) request.getAttribute("android.context");
        String servletPath = request.getPath();
        HttpMethod httpMethod = request.getMethod();
        Object converterAttribute = request.getAttribute("http.message.converter");
        MessageConverter converter = null;
        // Only an attribute that is a MessageConverter is kept; otherwise converter stays null.
        if (converterAttribute != null && converterAttribute instanceof MessageConverter) {
            converter = (MessageConverter) converterAttribute;
        }
        MultipartRequest multipartRequest = null;
        // Stays null unless the request arrived as multipart.
        if (request instanceof MultipartRequest) {
            multipartRequest = (MultipartRequest) request;
        }
        // The login mapping is POST, so the body is read before the parameters when the method
        // allows one.
        if (httpMethod.allowBody()) {
            request.getBody();
        }
        getPathVariable(servletPath);

        String account = request.getParameter("account");
        // null or empty account throws ParamMissingException("account") before password is looked
        // at.
        if(TextUtils.isEmpty(account)) throw new ParamMissingException("account");
        String account_value;
        try {
            // account is a non-empty String here, so valueOf returns it unchanged; any Throwable
            // would become ParamValidateException.
            account_value = String.valueOf(account);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }
        String password = request.getParameter("password");
        // Same rule for password: null or "" throws ParamMissingException("password").
        if(TextUtils.isEmpty(password)) throw new ParamMissingException("password");
        String password_value;
        try {
            password_value = String.valueOf(password);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }
                // Login is the only handler here that passes the HttpRequest itself to the
                // controller, as well as the response.
                String login = ((FileManagerController) mHost).login(request,response, account_value, password_value);
        // true marks the returned String as REST output rather than a view name.
        return new ObjectView(true,login);
    }
}
