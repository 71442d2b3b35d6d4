// Stand-in for Epic Fight's player mesh: its twelve parts and overlays, with no vertices of their own here.
package yesman.epicfight.client.mesh;

import java.util.LinkedHashMap;
import java.util.List;

import yesman.epicfight.api.client.model.SkinnedMesh;

public class HumanoidMesh extends SkinnedMesh {

    public final SkinnedMeshPart head = part("head"), hat = part("hat"), torso = part("torso"), jacket = part("jacket"),
            rightArm = part("rightArm"), rightSleeve = part("rightSleeve"), leftArm = part("leftArm"), leftSleeve = part("leftSleeve"),
            rightLeg = part("rightLeg"), rightPants = part("rightPants"), leftLeg = part("leftLeg"), leftPants = part("leftPants");

    public HumanoidMesh() {
        super(new LinkedHashMap<>());
    }

    private SkinnedMeshPart part(String name) {
        SkinnedMeshPart part = new SkinnedMeshPart(List.of());
        parts.put(name, part);
        return part;
    }
}
