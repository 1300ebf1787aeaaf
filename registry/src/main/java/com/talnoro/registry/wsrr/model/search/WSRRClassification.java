/*
 * Holds one classification read from a registry resource response: its URI and a governance-state
 * flag, which the resource stream reader fills in and toString prints as one line.
 */
package com.talnoro.registry.wsrr.model.search;

public class WSRRClassification 
{
	private String uri;
	private boolean governanceState;
	
	public String getUri()
	{
		return uri;
	}
	
	public boolean isGovernanceState()
	{
		return governanceState;
	}
	
	public void setUri(String uri) 
	{
		this.uri = uri;
	}
	
	public void setGovernanceState(boolean governanceState) 
	{
		this.governanceState = governanceState;
	}
	
	@Override
	public String toString()
	{
		return new StringBuilder().append("uri=").append(uri).append("   gevernanceState=").append(governanceState).toString(); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
