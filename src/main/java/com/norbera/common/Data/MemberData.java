/*
 * A member row, read with SpeakerData's name and organisation getters.
 */
package com.norbera.common.Data;

public class MemberData extends SpeakerData {
}
