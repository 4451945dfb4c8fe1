#ifdef GL_ES
precision mediump float;
#endif
uniform sampler2D u_texture;
uniform vec4 u_color;
uniform float u_hasTexture;
varying vec2 v_texCoord;

void main() {
    gl_FragColor = u_hasTexture > 0.5 ? texture2D(u_texture, v_texCoord) : u_color;
}
