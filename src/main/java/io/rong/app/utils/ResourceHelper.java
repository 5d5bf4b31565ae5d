/*
 * Opens classpath resources as buffered input streams.
 */
package io.rong.app.utils;

import java.io.BufferedInputStream;

class ResourceHelper {
	 
    static BufferedInputStream getResourceInputStream(String inputResource) {    
        // Names without a leading slash resolve against this class's package.
        return new BufferedInputStream(ResourceHelper.class.getResourceAsStream((inputResource)));
    }
}
