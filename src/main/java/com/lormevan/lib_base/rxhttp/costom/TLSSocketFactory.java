/*
 * Wraps the platform's default `SSLSocketFactory`. Every socket it creates is passed through
 * `enableTLSOnSocket`, which limits SSL sockets to TLSv1.1 and TLSv1.2. Cipher-suite queries go
 * straight to the wrapped factory, so only the protocol list differs from the default.
 */
package com.lormevan.lib_base.rxhttp.costom;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Socket factory that enables TLSv1.1 and TLSv1.2 on every socket it creates.
 */
public class TLSSocketFactory extends SSLSocketFactory {

    /**
     * The default factory is fetched once in the constructor, and every socket is created by it.
     */
    private final SSLSocketFactory delegate;

    public TLSSocketFactory() {
        super();
        delegate = (SSLSocketFactory) SSLSocketFactory.getDefault();
    }

    /**
     * Non-SSL sockets are returned unchanged. `setEnabledProtocols` replaces the whole list, so
     * any other protocol is disabled. It throws IllegalArgumentException if the platform does not
     * support one of the two named protocols.
     */
    private Socket enableTLSOnSocket(Socket socket) {
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1.1", "TLSv1.2"});
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Cipher suites are not filtered; only protocols are restricted.
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTLSOnSocket(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTLSOnSocket(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTLSOnSocket(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTLSOnSocket(delegate.createSocket(address, port, localAddress, localPort));
    }

    /**
     * A socket layered over an existing connection gets the same restriction. `autoClose` decides
     * whether closing it also closes the underlying socket.
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return enableTLSOnSocket(delegate.createSocket(socket, host, port, autoClose));
    }
}
