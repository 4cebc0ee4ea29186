/*
 * One entry of EditingScreen's symbol strip: the asset path of the symbol picture, e.g.
 * symbol/x.png, and whether it comes from the assets.
 */
package briviza.joshfd.soahd;

public class FrameCrown {

    public String FramePath;
    public boolean isAsset;

    public FrameCrown(String framePath, boolean isAsset) {
        this.FramePath = framePath;
        this.isAsset = isAsset;
    }
}
