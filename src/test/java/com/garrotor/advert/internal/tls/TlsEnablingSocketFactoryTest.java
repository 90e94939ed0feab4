package com.garrotor.advert.internal.tls;

import org.junit.Test;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;

import javax.net.ssl.SSLSocket;

import static org.junit.Assert.assertArrayEquals;

public class TlsEnablingSocketFactoryTest {
    @Test
    public void enablesEverySupportedTlsProtocol() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try ( ServerSocket server = new ServerSocket( 0, 1, loopback );
              SSLSocket socket = (SSLSocket) new TlsEnablingSocketFactory().createSocket( loopback, server.getLocalPort() ) ) {
            String[] tls = Arrays.stream( socket.getSupportedProtocols() ).filter( p -> p.startsWith( "TLS" ) ).toArray( String[]::new );
            assertArrayEquals( tls, socket.getEnabledProtocols() );
        }
    }
}
