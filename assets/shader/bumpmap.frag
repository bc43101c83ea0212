#ifdef GL_ES
precision mediump float;
#endif

// colour texture on unit 0, normal map on unit 1, light in window pixels
uniform sampler2D u_texture;
uniform sampler2D u_normals;
uniform vec3 light;
varying vec2 v_texCoords;

void main() {
	vec4 color = texture2D(u_texture, v_texCoords);
	vec3 normal = normalize(texture2D(u_normals, v_texCoords).rgb * 2.0 - 1.0);
	vec3 toLight = vec3(light.xy - gl_FragCoord.xy, 120.0);
	float diffuse = max(dot(normal, normalize(toLight)), 0.0);
	gl_FragColor = vec4(color.rgb * (0.25 + 1.5 * diffuse), color.a);
}
