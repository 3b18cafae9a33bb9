#!/usr/bin/env bash
# Puts the AARs' classes on the class path and makes R and the resource package with Debian's aapt.
# Run by Maven in generate-sources, from the project's root, after the AAR lists are written.
set -euo pipefail
t=target
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
tr ':' '\n' < $t/aars-main.txt | sort > $t/aars-main.lst
tr ':' '\n' < $t/aars-test.txt | sort > $t/aars-test.lst
res=() assets=() packages=()
unpack() { # $1 aar, $2 where its classes go
  local d=$t/aar/$(basename "$1" .aar)
  rm -rf "$d"; unzip -q -o "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && { unzip -q -o "$j" -x 'META-INF/*' -d "$2" || [ $? -eq 11 ]; }
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 reads neither <id name=>, format= on android: attrs, nor @id/ references to new ids
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
      -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/="@id\//="@+id\//g' {} +
    res+=(-S "$d/res")
    packages+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
  [ -d "$d/assets" ] && assets+=(-A "$d/assets")
  return 0
}
while read -r a; do [ -n "$a" ] && unpack "$a" $t/classes; done < $t/aars-main.lst
while read -r a; do [ -n "$a" ] && unpack "$a" $t/test-classes; done < <(comm -13 $t/aars-main.lst $t/aars-test.lst)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r --extra-packages "$extra" -F $t/router.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/router.ap_
android_custom_package=root.qidiap.router
PROPS
