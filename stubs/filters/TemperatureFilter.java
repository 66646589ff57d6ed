// Stands in for GPUImage's GPUImageWhiteBalanceFilter (renamed).
package filters;

public class TemperatureFilter extends RenderTarget {
    /** In kelvin; 5000 leaves the image as it is. */
    public float temperature = 5000.0f;

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }
}
