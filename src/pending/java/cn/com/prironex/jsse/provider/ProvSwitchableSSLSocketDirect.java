/*
 * Presents one SSL socket built from two ProvSSLSocketDirect instances that share the same
 * ContextData and connection arguments: provSSLSocketDirectGJ limited to TLSv1.1 and TLSv1.2, and
 * provSSLSocketDirectGM limited to GMTLSv1.1. currentSSLSocket starts on the one chosen by the
 * context's isGMProtocolFirst flag. startHandshake switches it to the other one when the first
 * handshake attempt throws SSLException. Most setters copy their value to both inner sockets so
 * either can take over, most getters read provSSLSocketDirectGJ, and session, connection, stream
 * and toString calls go to currentSSLSocket. Both stream getters call startHandshake before
 * returning a stream.
 */
package cn.com.prironex.jsse.provider;

import cn.com.prironex.jsse.BCApplicationProtocolSelector;
import cn.com.prironex.jsse.BCExtendedSSLSession;
import cn.com.prironex.jsse.BCSSLConnection;
import cn.com.prironex.jsse.BCSSLParameters;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

public class ProvSwitchableSSLSocketDirect
    extends ProvSSLSocketBase
{

    /**
     * Every constructor limits this inner socket to TLSv1.1 and TLSv1.2, and most single-value
     * getters read their answer from it.
     */
    private ProvSSLSocketDirect provSSLSocketDirectGJ;
    /**
     * Every constructor limits this inner socket to GMTLSv1.1, and it receives every setting the
     * setters forward.
     */
    private ProvSSLSocketDirect provSSLSocketDirectGM;



    /**
     * Always refers to one of the two inner sockets. The constructors set it, and startHandshake
     * flips it each time an attempt throws SSLException.
     */
    private ProvSSLSocketDirect currentSSLSocket;


    /**
     * Creates both inner sockets from the same contextData with no address, then fixes their
     * protocol lists.
     */
    protected ProvSwitchableSSLSocketDirect(ContextData contextData) {
        super();
        provSSLSocketDirectGJ = new ProvSSLSocketDirect(contextData);
        provSSLSocketDirectGM = new ProvSSLSocketDirect(contextData);

        provSSLSocketDirectGJ.setEnabledProtocols(new String[]{"TLSv1.1", "TLSv1.2"});
        provSSLSocketDirectGM.setEnabledProtocols(new String[]{"GMTLSv1.1"});
        // Example: with isGMProtocolFirst true, the first handshake tries GMTLSv1.1 and
        // TLSv1.1/TLSv1.2 is the fallback; with it false, the order is reversed.
        currentSSLSocket =  contextData.getContext().isGMProtocolFirst ?provSSLSocketDirectGM:provSSLSocketDirectGJ;

    }

    protected ProvSwitchableSSLSocketDirect(ContextData contextData, InetAddress address, int port, InetAddress clientAddress, int clientPort)
        throws IOException
    {
        super();
        // Both inner sockets get identical address, port and local binding, so either one can
        // serve as the fallback for the same peer.
        provSSLSocketDirectGJ = new ProvSSLSocketDirect(contextData,address, port, clientAddress, clientPort);
        provSSLSocketDirectGM = new ProvSSLSocketDirect(contextData,address, port, clientAddress, clientPort);

        provSSLSocketDirectGJ.setEnabledProtocols(new String[]{"TLSv1.1", "TLSv1.2"});
        provSSLSocketDirectGM.setEnabledProtocols(new String[]{"GMTLSv1.1"});
        currentSSLSocket =  contextData.getContext().isGMProtocolFirst ?provSSLSocketDirectGM:provSSLSocketDirectGJ;
    }

    protected ProvSwitchableSSLSocketDirect(ContextData contextData, InetAddress address, int port)
        throws IOException
    {
        super();
        provSSLSocketDirectGJ = new ProvSSLSocketDirect(contextData,address, port);
        provSSLSocketDirectGM = new ProvSSLSocketDirect(contextData,address, port);

        provSSLSocketDirectGJ.setEnabledProtocols(new String[]{"TLSv1.1", "TLSv1.2"});
        provSSLSocketDirectGM.setEnabledProtocols(new String[]{"GMTLSv1.1"});
        currentSSLSocket =  contextData.getContext().isGMProtocolFirst ?provSSLSocketDirectGM:provSSLSocketDirectGJ;
    }

    protected ProvSwitchableSSLSocketDirect(ContextData contextData, String host, int port, InetAddress clientAddress, int clientPort)
        throws IOException, UnknownHostException
    {
        super();
        provSSLSocketDirectGJ = new ProvSSLSocketDirect(contextData,host, port, clientAddress, clientPort);
        provSSLSocketDirectGM = new ProvSSLSocketDirect(contextData,host, port, clientAddress, clientPort);
        provSSLSocketDirectGJ.setEnabledProtocols(new String[]{"TLSv1.1", "TLSv1.2"});
        provSSLSocketDirectGM.setEnabledProtocols(new String[]{"GMTLSv1.1"});
        currentSSLSocket =  contextData.getContext().isGMProtocolFirst ?provSSLSocketDirectGM:provSSLSocketDirectGJ;
    }

    protected ProvSwitchableSSLSocketDirect(ContextData contextData, String host, int port)
        throws IOException, UnknownHostException
    {
        super();
        provSSLSocketDirectGJ = new ProvSSLSocketDirect(contextData,host, port);
        provSSLSocketDirectGM = new ProvSSLSocketDirect(contextData,host, port);
        provSSLSocketDirectGJ.setEnabledProtocols(new String[]{"TLSv1.1", "TLSv1.2"});
        provSSLSocketDirectGM.setEnabledProtocols(new String[]{"GMTLSv1.1"});
        currentSSLSocket =  contextData.getContext().isGMProtocolFirst ?provSSLSocketDirectGM:provSSLSocketDirectGJ;

    }

    @Override

    public BCApplicationProtocolSelector<SSLSocket> getBCHandshakeApplicationProtocolSelector() {
        // Reads only the GJ socket. Because the setter writes both sockets, the two hold the same
        // selector unless one is changed elsewhere.
        return provSSLSocketDirectGJ.getBCHandshakeApplicationProtocolSelector();
    }

    @Override
    public void setBCHandshakeApplicationProtocolSelector(BCApplicationProtocolSelector<SSLSocket> selector) {
        // Set on both sockets so the selector still applies after startHandshake falls back to the
        // other one.
        provSSLSocketDirectGJ.setBCHandshakeApplicationProtocolSelector(selector);
        provSSLSocketDirectGM.setBCHandshakeApplicationProtocolSelector(selector);

    }

    @Override
    public void setBCSessionToResume(BCExtendedSSLSession session) {
        // Both sockets get the same session to resume, so whichever one performs the handshake can
        // attempt resumption.
        provSSLSocketDirectGJ.setBCSessionToResume(session);
        provSSLSocketDirectGM.setBCSessionToResume(session);
    }

    @Override
    public BCExtendedSSLSession getBCHandshakeSession() {
        // The result follows currentSSLSocket. Before a fallback it comes from the preferred
        // socket, and after one it comes from the other.
        return currentSSLSocket.getBCHandshakeSession();
    }

    @Override
    public BCExtendedSSLSession getBCSession() {
        return currentSSLSocket.getBCSession();
    }

    @Override
    public BCSSLConnection getConnection() {
        return currentSSLSocket.getConnection();
    }

    @Override
    public BCSSLParameters getParameters() {
        // Only the GJ socket's parameters are returned. The protocol and cipher-suite getters
        // below merge both sockets instead.
        return provSSLSocketDirectGJ.getParameters();
    }

    @Override
    public void setHost(String host) {
        provSSLSocketDirectGJ.setHost(host);
        provSSLSocketDirectGM.setHost(host);
    }

    @Override
    public void setParameters(BCSSLParameters sslParameters) {
        // Applied to both sockets so the fallback socket handshakes with the same settings.
        provSSLSocketDirectGJ.setParameters(sslParameters);
        provSSLSocketDirectGM.setParameters(sslParameters);
    }

    @Override
    public String[] getSupportedCipherSuites() {
        String[] gjSupportedCipherSuites = provSSLSocketDirectGJ.getSupportedCipherSuites();
        String[] gmSupportedCipherSuites = provSSLSocketDirectGM.getSupportedCipherSuites();
        // Plain concatenation with GJ entries first and no duplicate removal. Example: with 3 GJ
        // suites and 2 GM suites, the array has length 5 and the GM suites sit at indices 3 and 4.
        String[] supportedCipherSuites = new String[gmSupportedCipherSuites.length+ gjSupportedCipherSuites.length];
        System.arraycopy(gjSupportedCipherSuites,0,supportedCipherSuites,0,gjSupportedCipherSuites.length);
        System.arraycopy(gmSupportedCipherSuites,0,supportedCipherSuites,gjSupportedCipherSuites.length,gmSupportedCipherSuites.length);
        return supportedCipherSuites;
    }

    @Override
    public void setEnabledCipherSuites(String[] suites) {

    }

    @Override
    public String[] getEnabledCipherSuites() {
        String[] gjEnabledCipherSuites = provSSLSocketDirectGJ.getEnabledCipherSuites();
        String[] gmEnabledCipherSuites = provSSLSocketDirectGM.getEnabledCipherSuites();
        // Same layout as the supported list: GJ enabled suites first, then GM, with any repeats
        // kept.
        String[] enabledCipherSuites = new String[gmEnabledCipherSuites.length+ gjEnabledCipherSuites.length];
        System.arraycopy(gjEnabledCipherSuites,0,enabledCipherSuites,0,gjEnabledCipherSuites.length);
        System.arraycopy(gmEnabledCipherSuites,0,enabledCipherSuites,gjEnabledCipherSuites.length,gmEnabledCipherSuites.length);
        return enabledCipherSuites;
    }

    @Override
    public String[] getSupportedProtocols() {
        String[] gjSupportedProtocols = provSSLSocketDirectGJ.getSupportedProtocols();
        String[] gmSupportedProtocols = provSSLSocketDirectGM.getSupportedProtocols();
        // GJ protocols come first, followed by GM protocols. A name supported by both sockets
        // appears twice.
        String[] supportedProtocols = new String[gjSupportedProtocols.length+ gmSupportedProtocols.length];
        System.arraycopy(gjSupportedProtocols,0,supportedProtocols,0,gjSupportedProtocols.length);
        System.arraycopy(gmSupportedProtocols,0,supportedProtocols,gjSupportedProtocols.length,gmSupportedProtocols.length);
        return supportedProtocols;
    }

    @Override
    public void setEnabledProtocols(String[] protocols) {

    }

    @Override
    public String[] getEnabledProtocols() {
        String[] gjEnabledProtocols = provSSLSocketDirectGJ.getEnabledProtocols();
        String[] gmEnabledProtocols = provSSLSocketDirectGM.getEnabledProtocols();
        // Example: with the constructors' lists still in place, this returns {"TLSv1.1",
        // "TLSv1.2", "GMTLSv1.1"}.
        String[] enabledProtocols = new String[gjEnabledProtocols.length+ gmEnabledProtocols.length];
        System.arraycopy(gjEnabledProtocols,0,enabledProtocols,0,gjEnabledProtocols.length);
        System.arraycopy(gmEnabledProtocols,0,enabledProtocols,gjEnabledProtocols.length,gmEnabledProtocols.length);
        return enabledProtocols;
    }

    @Override
    public void startHandshake() throws IOException {
        try {
            // On success the method returns and currentSSLSocket keeps pointing at the socket that
            // completed.
            currentSSLSocket.handshakeIfNecessary(false);
            return;
        }catch (SSLException exception) {
            // fall back to the other protocol family
            currentSSLSocket = currentSSLSocket ==provSSLSocketDirectGM? provSSLSocketDirectGJ:provSSLSocketDirectGM;
            // This second attempt is not caught, so its exception reaches the caller while
            // currentSSLSocket stays on the second socket. A later call therefore starts there and
            // can flip back. An IOException that is not an SSLException in the first attempt skips
            // the fallback entirely.
            currentSSLSocket.handshakeIfNecessary(false);
        }

    }

    @Override
    public void setUseClientMode(boolean mode) {
        // Both sockets must share the same role so a fallback handshake runs on the same side. The
        // getter reads the GJ socket.
        provSSLSocketDirectGJ.setUseClientMode(mode);
        provSSLSocketDirectGM.setUseClientMode(mode);
    }

    @Override
    public boolean getUseClientMode() {
        return provSSLSocketDirectGJ.getUseClientMode();
    }

    @Override
    public void setNeedClientAuth(boolean need) {
        provSSLSocketDirectGJ.setNeedClientAuth(need);
        provSSLSocketDirectGM.setNeedClientAuth(need);
    }

    @Override
    public boolean getNeedClientAuth() {
        return provSSLSocketDirectGJ.getNeedClientAuth();
    }

    @Override
    public void setWantClientAuth(boolean want) {
        provSSLSocketDirectGJ.setWantClientAuth(want);
        provSSLSocketDirectGM.setWantClientAuth(want);
    }

    @Override
    public boolean getWantClientAuth() {
        return provSSLSocketDirectGJ.getWantClientAuth();
    }

    @Override
    public void setEnableSessionCreation(boolean flag) {
        provSSLSocketDirectGJ.setEnableSessionCreation(flag);
        provSSLSocketDirectGM.setEnableSessionCreation(flag);
    }

    @Override
    public SSLSession getSession() {
        return null;
    }

    @Override
    public synchronized void close()
        throws IOException
    {
        // Closes both inner sockets, since the constructor created both whichever one ends up in
        // use.
        provSSLSocketDirectGJ.close();
        provSSLSocketDirectGM.close();

    }

    @Override
    public void connect(SocketAddress socketAddress, int timeout)
        throws IOException
    {
        // Each inner socket connects to the same endpoint with the same timeout. If the GJ connect
        // throws, the GM connect is never attempted.
        provSSLSocketDirectGJ.connect(socketAddress,timeout);
        provSSLSocketDirectGM.connect(socketAddress,timeout);
    }

    @Override
    protected void finalize()
        throws Throwable
    {
        currentSSLSocket.finalize();
    }

    @Override
    public boolean getEnableSessionCreation()
    {
        return provSSLSocketDirectGJ.getEnableSessionCreation();
    }

    @Override
    public OutputStream getOutputStream() 
            throws IOException
    {
               // The handshake, including any fallback, runs before the stream is chosen, so the
               // stream belongs to the socket that completed. Repeated calls run startHandshake
               // again through handshakeIfNecessary.
               this.startHandshake();

            return this.currentSSLSocket.getOutputStream();
    }

    @Override
    public InputStream getInputStream()
        throws IOException
    {
        this.startHandshake();
        // Reads from the socket left in currentSSLSocket once startHandshake returns without an
        // exception.
        return this.currentSSLSocket.getInputStream();

    }

    @Override
    public String toString()
    {
        // The text describes currentSSLSocket, so it can change after a fallback.
        return this.currentSSLSocket.toString();
    }
}
