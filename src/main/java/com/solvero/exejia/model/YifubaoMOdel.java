package com.solvero.exejia.model;

import java.io.Serializable;

/**
 * No caller reads any member of it.
 */
public class YifubaoMOdel implements Serializable {
}
