/*
 * Adds UDDI inquiry and security paths to the generic registry resource. It builds http URLs from
 * the host, port and each path, and a display description for the registry.
 */
package com.talnoro.registry.uddi.model;

import com.talnoro.registry.model.RegistryResource;
import com.talnoro.utils.net.IDNUtils;

public class UDDIRegistryResource extends RegistryResource {
	private String m_inquiryPath;
	private String m_securityPath;

	public UDDIRegistryResource(String id) {
		super(id);		
	}

	public String getInquiryPath() {
		return m_inquiryPath;
	}
	
	public void setInquiryPath(String inquiryPath) {
		m_inquiryPath = inquiryPath;
	}
	
	public String getSecurityPath() {
		return m_securityPath;
	}
	
	public void setSecurityPath(String securityPath) {
		m_securityPath = securityPath;
	}
	
	public String getInquiryURL() {
		return "http://" + IDNUtils.encodeHost(getHostName()) + ":" + getPort() + "/" + m_inquiryPath;
	}
	
	public String getSecurityURL() {
		return "http://" + IDNUtils.encodeHost(getHostName()) + ":" + getPort() + "/" + m_securityPath;
	}

	@Override
	public String getSelfDescribingDescription() {
		// Decodes the host for display, whereas the URL builders encode it.
		return "UDDI [" + IDNUtils.decodeHost(getHostName()) + ":" + getPort() + "/" + getInquiryPath() + "]";
	}
	
	@Override
	public String toString(){
		StringBuffer buf = new StringBuffer(super.toString());
		buf.append(" InquiryPath = ").append(m_inquiryPath).append("SecurityPath = ").append(m_securityPath);
		return buf.toString();
	}	
}
