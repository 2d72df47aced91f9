/*
 * On devices below API 22, sets up an OkHttp builder so HTTPS sockets are limited to TLS 1.2 by
 * wrapping the platform socket factory in TlsSocketFactory. On newer devices the builder is
 * returned untouched, and if setup throws, the error is logged and the same builder is still
 * returned for chaining.
 */
package com.quadevik.scala.data.chat;

import android.os.Build;
import android.util.Log;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;

public class OkHttpTlsCompat {

    public static OkHttpClient.Builder enableTls12(OkHttpClient.Builder client) {
        // LOLLIPOP_MR1 is API 22, so only API 21 and lower enter this branch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                SSLContext sc = SSLContext.getInstance("TLSv1.2");
                // Null arguments select the default key managers, trust managers and random
                // source.
                sc.init(null, null, null);
                client.sslSocketFactory(new TlsSocketFactory(sc.getSocketFactory()));

                ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .build();

                // OkHttp uses the first listed spec the socket supports, so the TLS 1.2-only
                // modern spec is tried before the wider compatible one; CLEARTEXT must be listed
                // for plain http URLs to stay allowed.
                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(cs);
                specs.add(ConnectionSpec.COMPATIBLE_TLS);
                specs.add(ConnectionSpec.CLEARTEXT);

                client.connectionSpecs(specs);

            } catch (Exception exc) {
                Log.e("OkHttpTLSCompat", "Error while setting TLS 1.2", exc);
            }
        }

        return client;
    }

}
