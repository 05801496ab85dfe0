/*
 * Encodes a string as an 800×800 QR code bitmap with ZXing and can draw a smaller image in its
 * centre. createQrCode turns the bit matrix into a black-and-white pixel array and wraps it in an
 * ARGB_8888 bitmap. When an overlay is given, it passes that bitmap to overlayCenter, which draws
 * the overlay scaled to one eighth of the code's width onto a new bitmap. Exceptions during
 * encoding return null.
 */
package com.solnotec.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public final class QrCodeGenerator {
    /**
     * 将小图片叠加在中心处
     * @param srcBitmap 二维码图片
     * @param overBitmap 叠加图片
     */
    private static Bitmap overlayCenter( final Bitmap srcBitmap, final Bitmap overBitmap ) {
        // A missing or zero-sized source yields null; a missing or zero-sized overlay returns the
        // source unchanged.
        if( srcBitmap == null ) {
            return null;
        }
        if( overBitmap == null ) {
            return srcBitmap;
        }
        int srcWidth    = srcBitmap.getWidth();
        int srcHeight   = srcBitmap.getHeight();
        int overWidth   = overBitmap.getWidth();
        int overHeight  = overBitmap.getHeight();
        if( srcWidth == 0 || srcHeight == 0 ) {
            return null;
        }
        if( overWidth == 0 || overHeight == 0 ) {
            return srcBitmap;
        }

        // Scales the overlay to one eighth of the source width. Example: 800 / 8 / 50 = 2.0 for a
        // 50 px overlay, which is then drawn 100 px wide.
        float scaleSize = 1.0f * srcWidth / 8 / overWidth;
        Bitmap retBitmap = Bitmap.createBitmap( srcWidth, srcHeight, Bitmap.Config.ARGB_8888 );
        try {
        	Canvas canvas = new Canvas( retBitmap );
        	canvas.drawBitmap( srcBitmap, 0, 0, null );
            // Scaling around the source centre keeps the overlay centred: its unscaled left edge
            // (800-50)/2 = 375 maps to 400 + 2*(375-400) = 350, so it spans 350 to 450.
            canvas.scale( scaleSize, scaleSize, srcWidth / 2, srcHeight / 2 );
            canvas.drawBitmap( overBitmap, ( srcWidth - overWidth ) / 2, ( srcHeight - overHeight ) / 2, null );
            canvas.save( Canvas.ALL_SAVE_FLAG );
            canvas.restore();
        }
        catch ( Exception e ) {
        	e.getStackTrace();
            retBitmap = null;
        }
        return retBitmap;
    }

    /**
     * 生成800x800的二维码图片，overLayBitmap不为空时叠加在中心处
     */
    public static Bitmap createQrCode( String url, Bitmap overLayBitmap ) {
        try {
            if( url == null || "".equals( url ) ) {
                return null;
            }
            Map<EncodeHintType, Object> hint = new HashMap<EncodeHintType, Object>();
            hint.put( EncodeHintType.CHARACTER_SET, "utf-8" );
            // Level H error correction keeps the code decodable with part of it hidden by a centre
            // overlay, and margin 0 removes the quiet-zone border.
            hint.put( EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H );
            hint.put( EncodeHintType.MARGIN, 0 );

            int QR_WIDTH = 800;
            int QR_HEIGHT = 800;

            BitMatrix bitMatrix = new QRCodeWriter().encode( url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hint );
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            for( int y = 0; y < QR_HEIGHT; y++ ) {
                for( int x = 0; x < QR_WIDTH; x++ ) {
                    if( bitMatrix.get( x, y ) ) {
                        // Pixels are stored row-major at index y*800+x: opaque black for set
                        // modules, opaque white otherwise.
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    }
                    else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }

                }
            }

            // Copies the region that starts at the enclosing rectangle's left and top into a new
            // matrix, one pixel wider and taller than the reported width and height.
            int[] rec = bitMatrix.getEnclosingRectangle(); // 获取二维码图案的属性
            int resWidth = rec[2] + 1; // 宽度
            int resHeight = rec[3] + 1;
            BitMatrix resMatrix = new BitMatrix( resWidth, resHeight );
            resMatrix.clear();
            for( int i = 0; i < resWidth; i++ ) {
                for( int j = 0; j < resHeight; j++ ) {
                    if( bitMatrix.get( i + rec[0], j + rec[1] ) ) {
                        resMatrix.set( i, j );
                    }
                }
            }
            Bitmap mBitmap = Bitmap.createBitmap( QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888 );
            // The bitmap is filled only from pixels, so it holds the full 800×800 encoder output.
            mBitmap.setPixels( pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT );

            if( overLayBitmap != null ) {
                return overlayCenter( mBitmap, overLayBitmap );
            }
            return mBitmap;
        }
        catch ( Exception e ) {
            e.printStackTrace();
        }
        return null;
    }
}
