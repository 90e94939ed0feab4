/*
 * Wraps a default SSL socket factory and, on each socket it creates, enables every supported
 * protocol whose name starts with "TLS". Cipher suite queries and socket creation go straight to
 * the delegate; only the enabled-protocol list changes afterwards.
 */
package com.garrotor.advert.internal.tls;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * An ssl socket factory which enables all supported TLS protocols on the sockets it creates, keeping the default
 * cipher suites.
 */
public class TlsEnablingSocketFactory extends SSLSocketFactory {
    private SSLSocketFactory delegate;

    public TlsEnablingSocketFactory() {
        // Prefers the factory HttpsURLConnection currently uses and falls back to the JVM default
        // when that is null.
        this.delegate = HttpsURLConnection.getDefaultSSLSocketFactory();

        if ( this.delegate == null ) {
            this.delegate = (SSLSocketFactory) SSLSocketFactory.getDefault();
        }
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket( Socket s, String host, int port, boolean autoClose ) throws IOException {
        // The layered variant over an existing socket gets the same protocol treatment as the
        // others.
        return enableSupportedProtocols( this.delegate.createSocket( s, host, port, autoClose ) );
    }

    @Override
    public Socket createSocket( String host, int port ) throws IOException {
        return enableSupportedProtocols( this.delegate.createSocket( host, port ) );
    }

    @Override
    public Socket createSocket( String host, int port, InetAddress localHost, int localPort ) throws IOException {
        return enableSupportedProtocols( this.delegate.createSocket( host, port, localHost, localPort ) );
    }

    @Override
    public Socket createSocket( InetAddress host, int port ) throws IOException {
        return enableSupportedProtocols( this.delegate.createSocket( host, port ) );
    }

    @Override
    public Socket createSocket( InetAddress address, int port, InetAddress localAddress, int localPort ) throws IOException {
        return enableSupportedProtocols( this.delegate.createSocket( address, port, localAddress, localPort ) );
    }

    private Socket enableSupportedProtocols( Socket socket ) {
        // Null sockets and non-SSL sockets pass through unchanged; instanceof is already false for
        // null.
        if ( socket != null && socket instanceof SSLSocket ) {
            SSLSocket sslSocket = (SSLSocket) socket;
            String[] protocols = tlsProtocols( sslSocket.getSupportedProtocols() );

            // For example, supported {SSLv3, TLSv1, TLSv1.2} enables {TLSv1, TLSv1.2}. Supported
            // {SSLv3} yields an empty list, and the socket keeps its default protocols instead of
            // being given none.
            if ( protocols.length > 0 ) {
                sslSocket.setEnabledProtocols( protocols );
            }
        }

        return socket;
    }

    /**
     * Keeps the supported order; a null array or null entries contribute nothing.
     */
    private static String[] tlsProtocols( String[] supported ) {
        List<String> protocols = new ArrayList<>();

        if ( supported != null ) {
            for ( String protocol : supported ) {
                if ( protocol != null && protocol.startsWith( "TLS" ) ) {
                    protocols.add( protocol );
                }
            }
        }

        // The array is sized to the list, so it holds exactly the matching names.
        return protocols.toArray( new String[ protocols.size() ] );
    }
}
