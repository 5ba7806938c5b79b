package com.lormemex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.df.hzn.R;
import com.lormemex.standin.ApiServer;
import com.lormemex.zsq.net.account.LoginRequest;
import com.lormemex.zsq.net.account.UserSession;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/** Runs the stand-in API server for the tests, on the port of api_base_url. */
public class StandIn {
    public static ApiServer server;

    /** Starts the server once per JVM, later calls reload its data file. */
    public static void start() {
        // each Robolectric sandbox loads this class anew: the port bound by an earlier one is handed to this one's server
        HttpServer http = (HttpServer) System.getProperties().get("hzn.standin");
        try {
            if (http == null) {
                int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort();
                for (long end = System.currentTimeMillis() + 180000; http == null; ) {
                    try {
                        http = HttpServer.create(new InetSocketAddress(port), 0);
                    } catch (BindException e) { // another test run on this machine holds the port until it ends
                        if (System.currentTimeMillis() > end) throw e;
                        Thread.sleep(500);
                    }
                }
                http.setExecutor(Executors.newCachedThreadPool());
                http.start();
                System.getProperties().put("hzn.standin", http);
            } else {
                http.removeContext("/");
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (server == null) {
            server = new ApiServer(new File("stubs/server/data.json"));
        } else {
            server.reset();
        }
        http.createContext("/", server);
    }

    /** Idles the main looper until cond holds; fails after 10 s. */
    public static void await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for the stand-in server");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Signs that user of the data file in through LoginRequest and stores the session. */
    public static void signIn(String phone) {
        new LoginRequest(phone, server.users.get(phone).optString("password"), new LoginRequest.LoginCallback() {
            @Override
            public void onSuccess(String data) {
                UserSession.saveSession(data);
            }

            @Override
            public void onFailure(String error) {
                fail("sign-in refused: " + error);
            }
        });
        await(() -> UserSession.isLoggedIn() && UserSession.getPhone().equals(phone));
    }
}
