/*
 * Wraps another SSLSocketFactory so each socket made through its five createSocket overrides has
 * only TLSv1.2 enabled, while cipher-suite queries pass straight to the delegate. OkHttpTlsCompat
 * installs it on older devices.
 */
package com.quadevik.scala.data.chat;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {

    /**
     * setEnabledProtocols rejects protocol names the platform does not support with
     * IllegalArgumentException, so socket creation fails on a device without TLSv1.2.
     */
    private static final String[] TLS_PROTOCOLS = new String[]{"TLSv1.2"};  //Force to use ONLY VERSION 1.2

    final SSLSocketFactory delegate;

    public TlsSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    /**
     * Non-SSL sockets pass through unchanged. The protocol list is set before the handshake, which
     * starts later on first I/O or on startHandshake.
     */
    private Socket enableTls12Protocols(Socket socket) {
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(TLS_PROTOCOLS);
        }
        return socket;
    }

    /**
     * Layers TLS over the already connected socket s; autoClose decides whether closing the
     * returned socket also closes s.
     */
    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return enableTls12Protocols(delegate.createSocket(s, host, port, autoClose));
    }

    /**
     * Cipher suites are not narrowed; only the protocol list is restricted.
     */
    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return enableTls12Protocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        return enableTls12Protocols(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls12Protocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls12Protocols(delegate.createSocket(address, port, localAddress, localPort));
    }

}
