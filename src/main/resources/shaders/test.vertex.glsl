attribute vec3 a_position;
attribute vec2 a_texCoord0;
uniform mat4 u_projViewTrans;
uniform mat4 u_worldTrans;
uniform vec4 u_uvTransform;
varying vec2 v_texCoord;

void main() {
    v_texCoord = u_uvTransform.xy + a_texCoord0 * u_uvTransform.zw;
    gl_Position = u_projViewTrans * u_worldTrans * vec4(a_position, 1.0);
}
