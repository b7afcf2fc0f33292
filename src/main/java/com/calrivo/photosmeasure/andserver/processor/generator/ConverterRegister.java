/*
 * Picks the MessageConverter for a server group, using the group's own entry or else the
 * AppMessageConverter under "default", and installs it on the Register.
 */
package com.calrivo.photosmeasure.andserver.processor.generator;

import android.content.Context;

import com.calrivo.photosmeasure.httpserver.component.AppMessageConverter;

import com.yanzhenjie.andserver.framework.MessageConverter;

import java.util.HashMap;
import java.util.Map;

import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;

public final class ConverterRegister implements OnRegister {

    private Map<String, MessageConverter> mMap = new HashMap<>();

    public ConverterRegister() {
        mMap.put("default", new AppMessageConverter());
    }

    @Override
    public void onRegister(Context context, String group, Register register) {
        MessageConverter converter = mMap.get(group);
        // "default" is the only key stored, so every group receives the same AppMessageConverter
        // instance.
        if (converter == null) {
            converter = mMap.get("default");
        }
        // If neither key had an entry, setConverter would not be called at all.
        if (converter != null) {
            register.setConverter(converter);
        }
    }
}
