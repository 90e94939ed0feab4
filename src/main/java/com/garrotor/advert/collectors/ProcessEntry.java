package com.garrotor.advert.collectors;

/**
 * A running service's process (the key) and the label of its application (the value).
 */
class ProcessEntry extends AudienceAttribute
{
	ProcessEntry(String processName, String appLabel)
	{
		super(processName, appLabel);
	}
}
