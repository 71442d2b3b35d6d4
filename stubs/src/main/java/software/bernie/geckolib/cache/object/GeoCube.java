// Stand-in for GeckoLib's GeoCube: its faces; a face GeckoLib skips (zero size) is null.
package software.bernie.geckolib.cache.object;

import org.joml.Vector3f;

public record GeoCube(GeoQuad[] quads) {

    private static final int[][] FACES = {{0, 1, 3, 2}, {4, 6, 7, 5}, {0, 4, 5, 1}, {2, 3, 7, 6}, {0, 2, 6, 4}, {1, 5, 7, 3}};

    /** A box between two corners, in blocks; faces of zero area are null. */
    public static GeoCube box(float x0, float y0, float z0, float x1, float y1, float z1) {
        GeoQuad[] quads = new GeoQuad[FACES.length];
        for (int face = 0; face < FACES.length; face++) {
            GeoVertex[] vertices = new GeoVertex[4];
            for (int i = 0; i < 4; i++) {
                int corner = FACES[face][i];
                vertices[i] = new GeoVertex(new Vector3f((corner & 1) == 0 ? x0 : x1, (corner & 2) == 0 ? y0 : y1, (corner & 4) == 0 ? z0 : z1));
            }
            boolean flat = vertices[0].position().distance(vertices[1].position()) == 0 || vertices[0].position().distance(vertices[3].position()) == 0;
            quads[face] = flat ? null : new GeoQuad(vertices);
        }
        return new GeoCube(quads);
    }
}
