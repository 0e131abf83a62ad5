// Stand-in for the media recorder library's audio settings.
package com.oblatix.mediarecoder.configuration;

public class AudioConfiguration {
}
