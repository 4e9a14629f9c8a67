package com.melvelia.libpboc.fetchdata;

/**
 * The kernel asks for the IC card's track data.
 */
public class IcTrackRequest {
}
