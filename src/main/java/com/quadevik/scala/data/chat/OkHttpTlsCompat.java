package com.quadevik.scala.data.chat;

import android.os.Build;
import android.util.Log;

import i.d0;
import i.l0;
import i.p;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;

public class OkHttpTlsCompat {

    /**
     * Only changes the builder below API 22; on newer versions it is returned as is.
     */
    public static d0.b enableTls12(d0.b client) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                SSLContext sc = SSLContext.getInstance("TLSv1.2");
                // Null arguments select the default key managers, trust managers and random
                // source.
                sc.init(null, null, null);
                client.a(new TlsSocketFactory(sc.getSocketFactory()));

                p cs = new p.a(p.g)
                        .a(new l0[]{l0.TLS_1_2})
                        .a();

                List<p> specs = new ArrayList<>();
                specs.add(cs);
                specs.add(p.h);
                specs.add(p.i_4);

                client.a(specs);

            } catch (Exception exc) {
                Log.e("OkHttpTLSCompat", "Error while setting TLS 1.2", exc);
            }
        }

        return client;
    }

}
