/*
 * Applies the app's WebConfig for a server group. The config is chosen by group name, falling back
 * to the one stored under "default", and is run against a fresh Delegate. The websites and
 * multipart settings that the config puts on that Delegate are then copied into the Register.
 */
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
        WebConfig config = mMap.get(group);
        // Any group without its own entry uses the AppConfig stored under "default" by the
        // constructor.
        if (config == null) {
            config = mMap.get("default");
        }
        if (config != null) {
            // A new Delegate is made on every call, so settings collected for one group don't
            // carry into the next.
            Delegate delegate = Delegate.newInstance();
            config.onConfig(context, delegate);

            // websites.
            List<Website> websites = delegate.getWebsites();
            if (websites != null && !websites.isEmpty()) {
                for (Website website : websites) {
                    // Each website is registered through addAdapter, alongside the controller
                    // adapters.
                    register.addAdapter(website);
                }
            }

            // multipart.
            Multipart multipart = delegate.getMultipart();
            // The multipart value is passed on without a null check, unlike the websites list
            // above.
            register.setMultipart(multipart);
        }
    }
}
