/*
 * Walks an SPS payload field by field through an Exp-Golomb bit reader. Each field must be read,
 * even when it is dropped, to reach the next one. The stream must start at profile_idc, and
 * reading stops after the cropping offsets.
 */
package com.zenvalin.stream.h264;

import java.io.IOException;
import java.io.InputStream;

/**
 * An H.264 sequence parameter set (ITU-T H.264, 7.3.2.1), read from profile_idc on up to the
 * frame cropping fields, which give the picture size.
 */
public final class SequenceParameterSet {

    public int profileIdc;
    public int levelIdc;
    /**
     * Defaults to 1 (4:2:0), the value the standard infers for profiles whose SPS carries no
     * chroma_format_idc.
     */
    public int chromaFormatIdc = 1;
    /**
     * Null unless seq_scaling_matrix_present_flag was set.
     */
    public ScalingMatrix scalingMatrix;
    /**
     * The width in 16-pixel macroblocks minus one: 119 means 120 macroblocks, or 1920 pixels.
     */
    public int picWidthInMbsMinus1;
    /**
     * Map units are macroblock rows times (2 - frameMbsOnlyFlag): 67 with frameMbsOnlyFlag true
     * gives 68 rows, or 1088 pixels.
     */
    public int picHeightInMapUnitsMinus1;
    public boolean frameMbsOnlyFlag;
    public boolean frameCroppingFlag;
    public int frameCropLeftOffset;
    public int frameCropRightOffset;
    public int frameCropTopOffset;
    /**
     * The offsets count crop units, which are two pixels for 4:2:0 frame-only video, so a bottom
     * offset of 4 crops 1088 to 1080.
     */
    public int frameCropBottomOffset;

    public static SequenceParameterSet parse(InputStream is) throws IOException {
        ExpGolombReader reader = new ExpGolombReader(is);
        SequenceParameterSet sps = new SequenceParameterSet();

        sps.profileIdc = (int) reader.readLoggedBits(8, "SPS: profile_idc");
        // Skips the constraint flags and the reserved bits, which together fill one byte.
        reader.readLoggedBits(8, "SPS: constraint_set_flags and reserved_zero_2bits");
        sps.levelIdc = (int) reader.readLoggedBits(8, "SPS: level_idc");
        // Read only to move past it; the id is not kept.
        reader.readUnsigned("SPS: seq_parameter_set_id");

        switch (sps.profileIdc) {
            // These profile_idc values mark the profiles whose SPS carries chroma format, bit
            // depth and scaling fields; any other value goes straight to
            // log2_max_frame_num_minus4.
            case 100: case 110: case 122: case 244: case 44: case 83:
            case 86: case 118: case 128: case 138: case 139: case 134: case 135:
                sps.chromaFormatIdc = reader.readUnsigned("SPS: chroma_format_idc");
                if (sps.chromaFormatIdc == 3) {
                    reader.readFlag("SPS: separate_colour_plane_flag");
                }
                reader.readUnsigned("SPS: bit_depth_luma_minus8");
                reader.readUnsigned("SPS: bit_depth_chroma_minus8");
                reader.readFlag("SPS: qpprime_y_zero_transform_bypass_flag");
                if (reader.readFlag("SPS: seq_scaling_matrix_present_flag")) {
                    // 4:4:4 has six 8x8 lists and other formats have two, so the count is 12 or 8.
                    sps.scalingMatrix = readScalingMatrix(reader, sps.chromaFormatIdc != 3 ? 8 : 12);
                }
                break;
            default:
                break;
        }

        reader.readUnsigned("SPS: log2_max_frame_num_minus4");
        int picOrderCntType = reader.readUnsigned("SPS: pic_order_cnt_type");
        // Type 0 carries one field, type 1 carries offsets and a per-frame cycle, and type 2
        // carries nothing more.
        if (picOrderCntType == 0) {
            reader.readUnsigned("SPS: log2_max_pic_order_cnt_lsb_minus4");
        } else if (picOrderCntType == 1) {
            reader.readFlag("SPS: delta_pic_order_always_zero_flag");
            reader.readSigned("SPS: offset_for_non_ref_pic");
            reader.readSigned("SPS: offset_for_top_to_bottom_field");
            int cycle = reader.readUnsigned("SPS: num_ref_frames_in_pic_order_cnt_cycle");
            // Each offset is a signed Exp-Golomb value that has to be consumed even though it is
            // dropped.
            for (int i = 0; i < cycle; i++) {
                reader.readSigned("SPS: offset_for_ref_frame");
            }
        }
        reader.readUnsigned("SPS: max_num_ref_frames");
        reader.readFlag("SPS: gaps_in_frame_num_value_allowed_flag");
        sps.picWidthInMbsMinus1 = reader.readUnsigned("SPS: pic_width_in_mbs_minus1");
        sps.picHeightInMapUnitsMinus1 = reader.readUnsigned("SPS: pic_height_in_map_units_minus1");
        sps.frameMbsOnlyFlag = reader.readFlag("SPS: frame_mbs_only_flag");
        // This flag is present only when the stream may code fields.
        if (!sps.frameMbsOnlyFlag) {
            reader.readFlag("SPS: mb_adaptive_frame_field_flag");
        }
        reader.readFlag("SPS: direct_8x8_inference_flag");
        sps.frameCroppingFlag = reader.readFlag("SPS: frame_cropping_flag");
        // When cropping is off the offsets stay 0, so the full macroblock size is the picture
        // size.
        if (sps.frameCroppingFlag) {
            sps.frameCropLeftOffset = reader.readUnsigned("SPS: frame_crop_left_offset");
            sps.frameCropRightOffset = reader.readUnsigned("SPS: frame_crop_right_offset");
            sps.frameCropTopOffset = reader.readUnsigned("SPS: frame_crop_top_offset");
            sps.frameCropBottomOffset = reader.readUnsigned("SPS: frame_crop_bottom_offset");
        }
        return sps;
    }

    // Six 4x4 lists, then the 8x8 lists (two, or six for 4:4:4 chroma).
    private static ScalingMatrix readScalingMatrix(ExpGolombReader reader, int count) throws IOException {
        ScalingMatrix matrix = new ScalingMatrix();
        matrix.scalingList4x4 = new ScalingList[6];
        // count - 6 gives 2 or 6 slots for the 8x8 lists.
        matrix.scalingList8x8 = new ScalingList[count - 6];
        for (int i = 0; i < count; i++) {
            // A list whose present flag is clear stays null in its slot.
            if (reader.readFlag("SPS: seq_scaling_list_present_flag")) {
                if (i < 6) {
                    matrix.scalingList4x4[i] = ScalingList.parseScalingList(reader, 16);
                } else {
                    // The 8x8 lists are stored from slot 0, so i = 7 goes to slot 1.
                    matrix.scalingList8x8[i - 6] = ScalingList.parseScalingList(reader, 64);
                }
            }
        }
        return matrix;
    }
}
