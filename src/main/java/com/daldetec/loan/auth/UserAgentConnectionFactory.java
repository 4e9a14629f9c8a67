package com.daldetec.loan.auth;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.SSLSocketFactory;

import com.b.a.a.l;
import com.b.a.a.m;

/**
 * Adds the app's user agent to every connection this factory opens.
 */
class UserAgentConnectionFactory extends l {
    final ApiClient client;

    UserAgentConnectionFactory(ApiClient client, m urlRewriter, SSLSocketFactory socketFactory) {
        super(urlRewriter, socketFactory);

        this.client = client;
    }

    @Override
    protected HttpURLConnection a(URL url) throws IOException {
        HttpURLConnection connection = super.a(url);

        // A 3xx response is returned as it is rather than followed to another URL.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestProperty("User-agent", client.getUserAgent());

        return connection;
    }
}
