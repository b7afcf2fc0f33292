package com.calrivo.photosmeasure.andserver.processor.generator;

import android.content.Context;

import androidx.activity.result.Preconditions;

import com.calrivo.photosmeasure.httpserver.component.AppConfig;

import config.ConfigBuilder;
import config.ServerConfig;
import config.ServerOptions;

import extension.ServerAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import register.Register;
import register.RegisterTarget;

import server.ServerBuilder;

public final class ConfigRegister implements Register {

    private Map<String, ServerConfig> mMap = new HashMap<>();

    public ConfigRegister() {
        mMap.put("default", new AppConfig());
    }

    @Override
    public void onRegister(Context context, String group, RegisterTarget target) {
        ServerConfig serverConfig = mMap.get(group);
        if (serverConfig == null) {
            serverConfig = mMap.get("default");
        }
        if (serverConfig != null) {
            ConfigBuilder builder = new ConfigBuilder();
            serverConfig.onConfig(context, builder);

            // adapters.
            List<ServerAdapter> adapters = builder.adapters;
            if (adapters != null && !adapters.isEmpty()) {
                for (ServerAdapter adapter : adapters) {
                    ServerBuilder serverBuilder = (ServerBuilder) target;
                    Preconditions.checkNotNull(adapter, "The adapter cannot be null.");
                    // skip adapters that are already registered.
                    if (!serverBuilder.adapters.contains(adapter)) {
                        serverBuilder.adapters.add(adapter);
                    }
                }
            }

            // options.
            ServerOptions options = builder.options;
            ((ServerBuilder) target).options = options;
        }
    }
}
