/*
 * Part of the stand-in for the app's backend (see StandInServer): one area of the API. install()
 * seeds the area's tables in server.state and registers its paths with server.on(path, handler).
 */
package com.solvero.exejia.standin;

public interface Domain {
    void install(StandInServer server);
}
