package lanvozo;

import fm.lanvozo.LayoutScale;

public class LayoutInfo {
    /**
     * Unknown keys are ignored, and w and width, h and height are aliases. Label is never set
     * here, and string fields are decoded as JSON strings.
     */
    public static LayoutInfo parse(String s) {
        return JsonUtil.fromJson(s,
            new Supplier<LayoutInfo>() {
                @Override
                public LayoutInfo invoke() {
                    return new LayoutInfo();
                }
            },
            new TriConsumer<LayoutInfo, String, String>() {
                @Override
                public void invoke(LayoutInfo layout, String key, String value) {
                    if (key.equals("x")) {
                        layout.setX(IntParser2.parseInt(value));
                    }
                    else if (key.equals("y")) {
                        layout.setY(IntParser2.parseInt(value));
                    }
                    else if (key.equals("w") || key.equals("width")) {
                        layout.setWidth(IntParser2.parseInt(value));
                    }
                    else if (key.equals("h") || key.equals("height")) {
                        layout.setHeight(IntParser2.parseInt(value));
                    }
                    else if (key.equals("orientation")) {
                        layout.setOrientation(IntParser2.parseInt(value));
                    }
                    else if (key.equals("uid")) {
                        layout.setUid(JsonUtil.deserializeString(value));
                    }
                    else if (key.equals("did")) {
                        layout.setDid(JsonUtil.deserializeString(value));
                    }
                    else if (key.equals("cid")) {
                        layout.setCid(JsonUtil.deserializeString(value));
                    }
                }
            }
        );
    }

    /**
     * Returns the source region to show in the destination. Any mode other than Contain or Cover,
     * or equal aspect ratios, leaves the whole source at 0,0.
     */
    public static LayoutInfo computeFit(LayoutScale mode, int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        int x = 0;
        int y = 0;
        int w = srcWidth;
        int h = srcHeight;

        if (srcWidth == 0 || srcHeight == 0 || dstWidth == 0 || dstHeight == 0) {
            // If the source or destination dimensions are not known, fill
            // whatever edge(s) are known (fixed aspect ratio of 0 on that edge)
            // and move the center of the layout to the center of that edge.
            if (srcWidth != 0 && dstWidth != 0) {
                w = srcWidth;
            }
            else {
                // Example: a 640x0 source into a destination of width 0 gives w = 0, x = 320, h =
                // 0, y = 0.
                w = 0;
                x = srcWidth / 2;
            }
            if (srcHeight != 0 && dstHeight != 0) {
                h = srcHeight;
            }
            else {
                h = 0;
                y = srcHeight / 2;
            }
        }
        else {
            // The source and destination dimensions are known.
            if (ObjectUtil.areEqual(mode, LayoutScale.Contain)) {
                // Determine the coordinates that need to be cropped out of the
                // source video frame for the rendered video frame to maintain
                // it's aspect ratio. When in contain mode, all pixels in the
                // source frame should be visible.
                float ar = srcWidth / (float)srcHeight;
                float targetAr = dstWidth / (float)dstHeight;
                if (ar > targetAr) {
                    // The source is wider than the target.
                    w = (int)(targetAr * h);
                    // Example: 1920x1080 into 1000x1000 gives w = 1080 and x = 420, a centered
                    // 1080x1080 region. Float-to-int casts truncate.
                    x = (srcWidth - w) / 2;
                }
                else if (ar < targetAr) {
                    // The source is taller than the target.
                    h = (int)(w / targetAr);
                    // Example: 1080x1920 into 1000x1000 gives h = 1080 and y = 420.
                    y = (srcHeight - h) / 2;
                }
            }
            else if (ObjectUtil.areEqual(mode, LayoutScale.Cover)) {
                // Determine the coordinates that need to be cropped out of the
                // source video frame for the rendered video frame to maintain
                // it's aspect ratio. When in cover mode, none of the pixels
                // outside the source frame should be visible.
                float ar = srcWidth / (float)srcHeight;
                float targetAr = dstWidth / (float)dstHeight;
                if (ar < targetAr) {
                    // The source is taller than the target.
                    w = (int)(targetAr * h);
                    // Example: 1080x1920 into 1000x1000 gives w = 1920 and x = -420, so the region
                    // extends past both sides of the source.
                    x = (srcWidth - w) / 2;
                }
                else if (ar > targetAr) {
                    // The source is wider than the target.
                    h = (int)(w / targetAr);
                    // Example: 1920x1080 into 1000x1000 gives h = 1920 and y = -420, so the region
                    // extends past the top and bottom of the source.
                    y = (srcHeight - h) / 2;
                }
            }
        }

        return new LayoutInfo(x, y, w, h);
    }

    private String cid;
    public String getCid() {
        return cid;
    }
    public void setCid(String value) {
        cid = value;
    }

    private String did;
    public String getDid() {
        return did;
    }
    public void setDid(String value) {
        did = value;
    }

    private int height;
    public int getHeight() {
        return height;
    }
    public void setHeight(int value) {
        height = value;
    }

    private int orientation;
    public void setOrientation(int value) {
        orientation = value;
    }

    private String uid;
    public String getUid() {
        return uid;
    }
    public void setUid(String value) {
        uid = value;
    }

    private String label;
    public void setLabel(String value) {
        label = value;
    }

    private int width;
    public int getWidth() {
        return width;
    }
    public void setWidth(int value) {
        width = value;
    }

    private int x;
    public int getX() {
        return x;
    }
    public void setX(int value) {
        x = value;
    }

    private int y;
    public int getY() {
        return y;
    }
    public void setY(int value) {
        y = value;
    }

    /**
     * Used only by parse, which fills the fields key by key.
     */
    private LayoutInfo() {
    }

    public LayoutInfo(int x, int y, int width, int height) {
        setX(x);
        setY(y);
        setWidth(width);
        setHeight(height);
    }
}
