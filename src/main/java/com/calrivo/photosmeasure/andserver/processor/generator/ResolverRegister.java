/*
 * Installs the ExceptionResolver for a server group, taking the group's own entry or falling back
 * to the AppExceptionResolver stored under "default".
 */
package com.calrivo.photosmeasure.andserver.processor.generator;

import android.content.Context;

import com.calrivo.photosmeasure.httpserver.component.AppExceptionResolver;

import com.yanzhenjie.andserver.framework.ExceptionResolver;

import java.util.HashMap;
import java.util.Map;

import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;

public final class ResolverRegister implements OnRegister {

    private Map<String, ExceptionResolver> mMap = new HashMap<>();

    public ResolverRegister() {
        mMap.put("default", new AppExceptionResolver());
    }

    @Override
    public void onRegister(Context context, String group, Register register) {
        ExceptionResolver exceptionResolver = mMap.get(group);
        // "default" is the only key, so every group resolves to the same AppExceptionResolver
        // instance.
        if (exceptionResolver == null) {
            exceptionResolver = mMap.get("default");
        }
        // setResolver is skipped only when neither the group nor "default" has a resolver.
        if (exceptionResolver != null) {
            register.setResolver(exceptionResolver);
        }
    }
}
