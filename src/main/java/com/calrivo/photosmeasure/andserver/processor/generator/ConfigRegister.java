package com.calrivo.photosmeasure.andserver.processor.generator;

import android.content.Context;

import com.calrivo.photosmeasure.httpserver.component.AppConfig;

import com.yanzhenjie.andserver.framework.config.Delegate;
import com.yanzhenjie.andserver.framework.config.Multipart;
import com.yanzhenjie.andserver.framework.config.WebConfig;
import com.yanzhenjie.andserver.framework.website.Website;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;

public final class ConfigRegister implements OnRegister {

    private Map<String, WebConfig> mMap = new HashMap<>();

    public ConfigRegister() {
        mMap.put("default", new AppConfig());
    }

    @Override
    public void onRegister(Context context, String group, Register register) {
        WebConfig serverConfig = mMap.get(group);
        if (serverConfig == null) {
            serverConfig = mMap.get("default");
        }
        if (serverConfig != null) {
            Delegate builder = Delegate.newInstance();
            serverConfig.onConfig(context, builder);

            // adapters.
            List<Website> adapters = builder.getWebsites();
            if (adapters != null && !adapters.isEmpty()) {
                for (Website adapter : adapters) {
                    register.addAdapter(adapter);
                }
            }

            // options.
            Multipart options = builder.getMultipart();
            register.setMultipart(options);
        }
    }
}
