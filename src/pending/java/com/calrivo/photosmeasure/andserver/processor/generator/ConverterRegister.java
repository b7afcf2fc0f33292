package com.calrivo.photosmeasure.andserver.processor.generator;

import android.content.Context;

import androidx.lifecycle.ConverterWrapper;

import com.calrivo.photosmeasure.httpserver.component.AppMessageConverter;

import framework.MessageConverter;

import java.util.HashMap;
import java.util.Map;

import register.Register;
import register.RegisterTarget;

import server.ServerBuilder;

public final class ConverterRegister implements Register {

    private Map<String, MessageConverter> mMap = new HashMap<>();

    public ConverterRegister() {
        mMap.put("default", new AppMessageConverter());
    }

    @Override
    public void onRegister(Context context, String group, RegisterTarget target) {
        MessageConverter converter = mMap.get(group);
        if (converter == null) {
            converter = mMap.get("default");
        }
        if (converter != null) {
            ServerBuilder serverBuilder = (ServerBuilder) target;
            serverBuilder.messageConverter = converter;
            serverBuilder.converterWrapper = new ConverterWrapper(converter);
        }
    }
}
