// Stand-in for Minecraft's PoseStack, the earlier GUI API's pose: holds only what the mod calls.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3x2fStack;

/** Passes the earlier 3D pose calls on to the 2D pose the frame is drawn with; GUI drawing is flat, so z is dropped. */
public final class PoseStack {
    private final Matrix3x2fStack pose;

    public PoseStack(Matrix3x2fStack pose) {
        this.pose = pose;
    }

    public void pushPose() {
        pose.pushMatrix();
    }

    public void popPose() {
        pose.popMatrix();
    }

    public void translate(float x, float y, float z) {
        pose.translate(x, y);
    }

    public void scale(float x, float y, float z) {
        pose.scale(x, y);
    }
}
