/*
 * Volley HTTP stack that adjusts each connection before Volley uses it.
 */
package com.daldetec.loan.auth;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.SSLSocketFactory;

import com.android.volley.toolbox.HurlStack;

class UserAgentConnectionFactory extends HurlStack {
    final ApiClient client;

    UserAgentConnectionFactory(ApiClient client, HurlStack.UrlRewriter urlRewriter, SSLSocketFactory socketFactory) {
        super(urlRewriter, socketFactory);

        this.client = client;
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        HttpURLConnection connection = super.createConnection(url);

        // Redirects are not followed, so a 3xx reply reaches Volley as it is. Every connection
        // also carries ApiClient's User-Agent string.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestProperty("User-agent", client.getUserAgent());

        return connection;
    }
}
