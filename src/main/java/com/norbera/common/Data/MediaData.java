/*
 * A media row; the banner shows its title through TableData.GetTitle.
 */
package com.norbera.common.Data;

public class MediaData extends TableData {
}
