/*
 * HTTP methods an HttpRequest may carry; execute builds requests only for GET, POST, PUT and
 * DELETE.
 */
package com.zenvalin.camera_sniffer_android_lib.network.utilities;

enum HttpMethod
{
	GET, POST, HEAD, PUT, DELETE, OPTIONS, TRACE, CONNECT
}
