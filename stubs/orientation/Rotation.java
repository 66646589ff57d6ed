// Stands in for GPUImage's Rotation (renamed).
package orientation;

public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
}
