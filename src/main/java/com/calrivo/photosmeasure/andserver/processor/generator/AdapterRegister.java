/*
 * Supplies the AndServer HandlerAdapters for a server group. Adapters stored under that group are
 * combined with those of the "default" group, and each one is handed to the Register. Only
 * "default" is filled, in the constructor, with the file-manager and page route adapters.
 */
package com.calrivo.photosmeasure.andserver.processor.generator;

import com.yanzhenjie.andserver.framework.handler.HandlerAdapter;

import android.content.Context;

import com.calrivo.photosmeasure.httpserver.controller.FileManagerControllerAdapter;
import com.calrivo.photosmeasure.httpserver.controller.PageControllerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;

public final class AdapterRegister implements OnRegister {

    /**
     * Maps a group name to its adapter list; the only entry is the "default" one added in the
     * constructor.
     */
    private Map<String, List<HandlerAdapter>> mMap = new HashMap<>();

    public AdapterRegister() {
        // default adapter group.
        ArrayList<HandlerAdapter> defaultAdapters = new ArrayList<>();
        defaultAdapters.add(new FileManagerControllerAdapter());
        // List order is the order in which onRegister passes the adapters to register.addAdapter.
        defaultAdapters.add(new PageControllerAdapter());
        mMap.put("default", defaultAdapters);

    }

    @Override
    public void onRegister(Context context, String group, Register register) {
        List<HandlerAdapter> adapters = mMap.get(group);
        // A group with no entry of its own starts from an empty list, so only the default adapters
        // get registered for it.
        if (adapters == null) {
            adapters = new ArrayList<>();
        }
        // default adapters.
        List<HandlerAdapter> defaultAdapters = mMap.get("default");
        if (defaultAdapters != null && !defaultAdapters.isEmpty()) {
            adapters.addAll(defaultAdapters);
        }

        if (!adapters.isEmpty()) {
            for (HandlerAdapter adapter : adapters) {
                register.addAdapter(adapter);
            }
        }
    }
}
