/*
 * Adds nothing to ImagePicker, so picking and uploading work exactly as there.
 */
package com.cydatro.adapter;

import com.cydatro.tool.ImagePicker;

public class FtUploadImage extends ImagePicker {
}
