VRX stand-in crosshair model
