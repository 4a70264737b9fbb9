package com.alsavo.commons.config;

/** Settings of a component. */
public class DDComponentCfg {
}
