/*
 * Holds the picture upload endpoint, built once from ApiConfig.baseUrl when the class loads.
 */
package app.ui;

import app.context.ApiConfig;

public final class UploadPicUrl
{
    public static final String url;
    
    static {
        url = ApiConfig.baseUrl + "api.php?apicall=" + "uploadpic";
    }
}
