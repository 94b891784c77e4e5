/*
 * Part of the stand-in for the app's backend (see StandInServer): the handler of one path. It
 * returns a Row, List or other object (sent as JSON), or a StandInServer.Binary (sent as is).
 */
package com.solvero.exejia.standin;

public interface Endpoint {
    Object handle(Call c) throws Exception;
}
