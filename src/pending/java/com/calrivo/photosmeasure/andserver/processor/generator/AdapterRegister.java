package com.calrivo.photosmeasure.andserver.processor.generator;

import adapter.Adapter;

import android.content.Context;

import androidx.activity.result.Preconditions;

import com.calrivo.photosmeasure.httpserver.controller.FileManagerControllerAdapter;
import com.calrivo.photosmeasure.httpserver.controller.PageControllerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import register.Register;
import register.RegisterTarget;

import server.ServerBuilder;

public final class AdapterRegister implements Register {

    private Map<String, List<Adapter>> mMap = new HashMap<>();

    public AdapterRegister() {
        // default adapter group.
        ArrayList<Adapter> defaultAdapters = new ArrayList<>();
        defaultAdapters.add(new FileManagerControllerAdapter());
        defaultAdapters.add(new PageControllerAdapter());
        mMap.put("default", defaultAdapters);

    }

    @Override
    public void onRegister(Context context, String group, RegisterTarget target) {
        List<Adapter> adapters = mMap.get(group);
        if (adapters == null) {
            adapters = new ArrayList<>();
        }
        // default adapters.
        List<Adapter> defaultAdapters = mMap.get("default");
        if (defaultAdapters != null && !defaultAdapters.isEmpty()) {
            adapters.addAll(defaultAdapters);
        }

        if (!adapters.isEmpty()) {
            for (Adapter adapter : adapters) {
                ServerBuilder serverBuilder = (ServerBuilder) target;
                Preconditions.checkNotNull(adapter, "The adapter cannot be null.");
                // skip adapters that are already registered.
                if (!serverBuilder.adapters.contains(adapter)) {
                    serverBuilder.adapters.add(adapter);
                }
            }
        }
    }
}
